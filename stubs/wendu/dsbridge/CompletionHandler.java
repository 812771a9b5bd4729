// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge): hands a native result back to the
// JavaScript caller.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
