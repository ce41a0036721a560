// Stand-in for Luban's filter: given as a lambda by the app's callers (see Luban); a path it turns
// down is handed back uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
