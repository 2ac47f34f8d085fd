package com.zenmevan.icarec.sponsor;

import com.zenmevan.icarec.common.Bean;

/**
 * Bean to handle sponsor image
 */

public class SponsorBean implements Bean {
    public String image;
    public String url;
    public int countToShow;
    /**
     * A boxed Boolean, so it is null when not supplied.
     */
    public Boolean active;

}
