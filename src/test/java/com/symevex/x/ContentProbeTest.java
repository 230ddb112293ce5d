package com.symevex.x;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentProbeTest {
    @Test
    public void probe() throws Exception {
        ContentJobTest t = new ContentJobTest();
        t.server();
        t.failedLikeAndFailedCommentPageTellAndRecover();
    }
}
