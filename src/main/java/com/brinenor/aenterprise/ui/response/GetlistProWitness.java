/*
 * Read-only record of one witness, with name, certNo, mobile, certAddress and companyName as
 * Strings and userId as a long. No setters exist, so the values come only from outside population;
 * strings never set read null and userId reads 0.
 */
package com.brinenor.aenterprise.ui.response;

public class GetlistProWitness {
    private String name;
    private String certNo;
    private String mobile;
    private String certAddress;
    private String companyName;
    private long userId;

    public String getName() {
        return name;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertAddress() {
        return certAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getUserId() {
        return userId;
    }
}
