// Stand-in for the LinkFace ID-card scanner's LFIDCard: the fields read from one card, as the scanning code filled them in.
package cn.linkface.idcard;

import java.io.Serializable;

public class LFIDCard implements Serializable {
    private final String name;
    private final String sex;
    private final String nation;
    private final String year;
    private final String month;
    private final String day;
    private final String address;
    private final String number;
    private final String authority;
    private final String timelimit;

    public LFIDCard(String name, String sex, String nation, String year, String month, String day,
            String address, String number, String authority, String timelimit) {
        this.name = name;
        this.sex = sex;
        this.nation = nation;
        this.year = year;
        this.month = month;
        this.day = day;
        this.address = address;
        this.number = number;
        this.authority = authority;
        this.timelimit = timelimit;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getAuthority() {
        return authority;
    }

    public String getTimelimit() {
        return timelimit;
    }
}
