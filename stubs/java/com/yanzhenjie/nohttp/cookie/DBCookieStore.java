// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Says whether cookies are kept; InitializationConfig keeps them in
// memory for the life of the process, not in a database.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    private boolean enable = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
