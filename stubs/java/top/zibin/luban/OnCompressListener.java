// Stand-in for Luban's OnCompressListener, implemented by the app's callers (see Luban).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
