// Stand-in for AgentWeb 4 (com.just.agentweb), which no registry serves: a small replacement written
// from the app's callers. Only the enum the app names; see AgentWeb.Builder.setOpenOtherPageWays.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DISALLOW
    }
}
