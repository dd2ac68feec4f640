package androidx.databinding;

/** Generated per app by the data-binding compiler (getters for instance @BindingAdapters); this app has none. */
public interface DataBindingComponent {
}
