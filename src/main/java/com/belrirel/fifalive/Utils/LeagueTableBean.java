/*
 * Plain mutable holder of one team's figures: setters store values and getters return them, with
 * no checks. The figures are not tied together, so goalsDifference stays whatever was set rather
 * than goals minus goalsAgainst.
 */
package com.belrirel.fifalive.Utils;

/**
 * One team: a row of a group table, or an entry of the home screen's team list.
 */
public class LeagueTableBean {

    private int rank;
    private int teamId;
    private int playedGames;
    private int points;
    /**
     * Together with goalsAgainst this gives the difference, e.g. Russia's 5-0 win gives 5 - 0 = 5,
     * but nothing in this class computes it.
     */
    private int goals;
    private int goalsAgainst;
    private int goalsDifference;
    private String team;

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getPlayedGames() {
        return playedGames;
    }

    public void setPlayedGames(int playedGames) {
        this.playedGames = playedGames;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public void setGoalsDifference(int goalsDifference) {
        this.goalsDifference = goalsDifference;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
