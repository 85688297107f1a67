/*
 * Serializable value record of one EGD tournament: its code, type, city, country, description and
 * participant count. deepCopy overwrites this object's fields from another tournament, and the
 * first letter of the code marks archive tournaments.
 */
package garvolia.rankingpsg;

import java.io.Serializable;

public class Tournament implements Serializable {
    private String tour;
    private String type;
    private String city;
    private String country;
    private String description;
    private int participants;

    public Tournament() {}

    public Tournament(String tour, String type, String city, String country, String description, int participants) {
        this.tour = tour;
        this.type = type;
        this.city = city;
        this.country = country;
        this.description = description;
        this.participants = participants;
    }

    /**
     * Overwrites all six fields with t's values. The Strings are immutable, so sharing the
     * references is enough.
     */
    public void deepCopy(Tournament t) {
        tour = t.tour;
        type = t.type;
        city = t.city;
        country = t.country;
        description = t.description;
        participants = t.participants;
    }

    public String getTour() {
        return tour;
    }

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public int getParticipants() {
        return participants;
    }

    // turnieje archiwalne (Files.Lista2007toArch) maja kod od "A"
    public int ifTourArchiveInt() {
        // Returns an int rather than a boolean: "A070512A" gives 1 and "T150830A" gives 0. A tour
        // left null by the no-argument constructor makes startsWith throw NullPointerException.
        if (tour.startsWith("A")) return 1;
        else return 0;
    }
}
