/*
 * Plain mutable holder for one squad member, with no checks. dob stays the text it was given,
 * which the squad list shows as "Dob: 1992-02-05", and jerseyNumber is 0 until it is set.
 */
package com.belrirel.fifalive.Utils;

/**
 * One player of a team's squad, as TeamActivity parses it.
 */
public class PlayerBean {

    private String name;
    private String position;
    private int jerseyNumber;
    private String dob;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(int jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
