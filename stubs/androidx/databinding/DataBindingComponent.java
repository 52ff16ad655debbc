// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler writes per
// app with a getter per instance binding adapter; the app has none, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
