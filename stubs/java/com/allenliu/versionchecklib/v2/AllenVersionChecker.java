// Stand-in for CheckVersionLib's AllenVersionChecker (com.allenliu.versionchecklib.v2), written
// from its only caller, com/ixrerix/update/AppUpdate. The work is in builder.DownloadBuilder.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.RequestVersionBuilder;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public RequestVersionBuilder requestVersion() {
        return new RequestVersionBuilder();
    }
}
