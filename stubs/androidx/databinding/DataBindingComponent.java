// Stand-in for the androidx.databinding runtime (not served here): the component interface the
// generated bindings are handed; this app defines no binding adapters of its own, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
