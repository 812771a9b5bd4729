package com.cyrotec.app.mass.user.apiEntity;

import java.util.ArrayList;

/**
 * The face check's pictures, each Base64 text.
 */
public class FaceOcrImagesEntity {
    public String image_best;
    public String image_env;
    public ArrayList<String> image_actions;
}
