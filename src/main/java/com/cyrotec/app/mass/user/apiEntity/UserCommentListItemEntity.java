package com.cyrotec.app.mass.user.apiEntity;

/**
 * The parts of the received-comments list: its summary, the filter options and each comment.
 */
public class UserCommentListItemEntity {

    public static class UserCommentGeneralEntity {
        public int total_count;
        public int good_count;
        public int medium_count;
        public int bad_count;
        public String show_score5;
        public int show_star5;
    }

    public static class UserCommentOptionEntity {
        public int option_id;
        public String option_name;
        public int count;
        public int is_highlight;
    }

    public static class UserCommentDetailEntity {
        public String content;
        public String reply;
        public String commenter_name;
        public String commenter_avatar;
        public String type;
        public String type_name;
        public String product_name;
        public String created_time;
        public int show_star5;
    }
}
