// Stand-in for JPush's TagAliasCallback (JPush is not served): told the result code (0 for
// success), the alias and the tags after JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
