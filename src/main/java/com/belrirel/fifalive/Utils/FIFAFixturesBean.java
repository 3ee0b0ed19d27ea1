/*
 * Plain mutable record of one match: values go in through setters and come out through getters.
 * Nothing is checked or derived, so date and status keep whatever text they were given.
 */
package com.belrirel.fifalive.Utils;

/**
 * One match of the fixtures list, as HomeActivity parses it.
 */
public class FIFAFixturesBean {

    /**
     * Stored as given, with no parsing; Utility.formattedDate is what turns the API's UTC form
     * into display text.
     */
    private String date;
    private String time;
    private String status;
    private String homeTeamName;
    private String awayTeamName;
    /**
     * Ints start at 0, so a bean whose goals were never set reads like a 0 - 0 result; status has
     * to tell the two apart.
     */
    private int goalsHomeTeam;
    private int goalsAwayTeam;
    private String flagHomeURL;
    private String flagAwayURL;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public int getGoalsHomeTeam() {
        return goalsHomeTeam;
    }

    public void setGoalsHomeTeam(int goalsHomeTeam) {
        this.goalsHomeTeam = goalsHomeTeam;
    }

    public int getGoalsAwayTeam() {
        return goalsAwayTeam;
    }

    public void setGoalsAwayTeam(int goalsAwayTeam) {
        this.goalsAwayTeam = goalsAwayTeam;
    }

    public String getFlagHomeURL() {
        return flagHomeURL;
    }

    public void setFlagHomeURL(String flagHomeURL) {
        this.flagHomeURL = flagHomeURL;
    }

    public String getFlagAwayURL() {
        return flagAwayURL;
    }

    public void setFlagAwayURL(String flagAwayURL) {
        this.flagAwayURL = flagAwayURL;
    }
}
