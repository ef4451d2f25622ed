/*
 * Read-only set of five int fields, signup, publish, apply, appointment and feedback, with getters
 * only; any field never set keeps Java's default of 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class MyModuleStateBean {
    private int signup;
    private int publish;
    private int apply;
    private int appointment;
    private int feedback;

    public int getSignup() {
        return signup;
    }

    public int getPublish() {
        return publish;
    }

    public int getApply() {
        return apply;
    }

    public int getAppointment() {
        return appointment;
    }

    public int getFeedback() {
        return feedback;
    }
}
