package com.belvefen.starco.support;

import com.belvefen.standin.DingTalkStandIn;
import com.belvefen.standin.SnsStandIn;

/**
 * Starts the DingTalk and SNS stand-ins once for all tests and points the program at them, as the
 * README's start command does.
 */
public final class StandIns {

    public static final DingTalkStandIn DINGTALK;
    public static final SnsStandIn SNS;

    static {
        try {
            DINGTALK = DingTalkStandIn.start(0);
            SNS = SnsStandIn.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot start the stand-ins", e);
        }
        System.setProperty("dingtalk.base-url", "http://localhost:" + DINGTALK.getPort());
        System.setProperty("aws.endpointUrlSns", "http://localhost:" + SNS.getPort());
    }

    private StandIns() {
    }
}
