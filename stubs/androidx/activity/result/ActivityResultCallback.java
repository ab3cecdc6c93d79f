// Stand-in for androidx.activity.result.ActivityResultCallback: receives the answer of a launched request.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
