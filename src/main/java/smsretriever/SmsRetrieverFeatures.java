package smsretriever;

import e4.c_2;

/** The features the SMS retriever API offers. */
public final class SmsRetrieverFeatures {
    public static final c_2[] FEATURES = {new c_2("sms_retrieve", 1)};

    private SmsRetrieverFeatures() {
    }
}
