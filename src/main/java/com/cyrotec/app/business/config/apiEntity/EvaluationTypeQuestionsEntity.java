/*
 * Groups score questions under a type string; each question holds a score, id, title and option
 * ids, and EvaluationQuestionOption4Request pairs a question id with the chosen option ids.
 */
package com.cyrotec.app.business.config.apiEntity;

import java.util.ArrayList;

public class EvaluationTypeQuestionsEntity {
    public String type = "";
    public ArrayList<EvaluationScoreQuestionEntity> score_question;

    public class EvaluationScoreQuestionEntity {
        public int score;
        public int question_id;
        public String title = "";
        public ArrayList<Integer> options;
    }


    public static class EvaluationQuestionOption4Request {
        public int question_id;
        public ArrayList<Integer> option_id;
    }
}
