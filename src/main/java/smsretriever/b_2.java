package smsretriever;

import e4.c_2;

/** The features the SMS retriever API offers. */
public final class b_2 {
    public static final c_2[] b = {new c_2("sms_retrieve", 1)};

    private b_2() {
    }
}
