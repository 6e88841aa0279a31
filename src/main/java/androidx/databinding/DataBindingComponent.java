package androidx.databinding;

/**
 * The app's binding-adapter component, which the data-binding compiler makes for each app: it names one
 * getter for each class holding instance binding adapters. The app's binding adapters are all static, so
 * it names none.
 */
public interface DataBindingComponent {
}
