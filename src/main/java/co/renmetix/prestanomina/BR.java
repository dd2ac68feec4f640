package co.renmetix.prestanomina;

/**
 * Data-binding variable ids (what the data-binding compiler generates as BR). The bindings notify 1 for a row's data
 * object and 3 for the screen's view model or a row's presenter; 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewModel = 3;
}
