package com.cyrotec.app.lib.view;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }
}
