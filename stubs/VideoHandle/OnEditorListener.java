// Stand-in for EpMedia's OnEditorListener (package VideoHandle).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
