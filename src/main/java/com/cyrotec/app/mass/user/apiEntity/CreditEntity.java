package com.cyrotec.app.mass.user.apiEntity;

/**
 * A user's credit: how many ratings, the score and the number of stars (0 to 5).
 */
public class CreditEntity {
    public int assessment_num;
    public int show_score5;
    public int show_star5;
}
