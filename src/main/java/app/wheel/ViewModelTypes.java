/*
 * Maps each data-binding variable name to a small int id from 0 to 14, each value used once. The
 * ids rise in the same order as the names sort, so every number in that range is taken.
 */
package app.wheel;

// Data binding variable ids.
public class ViewModelTypes {

    public static final int _all;

    public static final int bizViewModel;

    public static final int callViewModel;

    public static final int createCallViewModel;

    public static final int createVM;

    public static final int mapViewModel;

    public static final int paymentViewModel;

    public static final int recommendDestinationList;

    public static final int recommendViewModel;

    public static final int searchMapViewModel;

    public static final int searchViewModel;

    /**
     * This is the one field with a constant initializer, so javac copies 11 into the classes that
     * use it. The others are set in the static block and are read when the class is initialized.
     */
    public static final int sharedViewModel = 11;

    public static final int statusViewModel;

    public static final int type;

    public static final int viewModel;

    static {
        _all = 0;
        bizViewModel = 1;
        callViewModel = 2;
        createCallViewModel = 3;
        createVM = 4;
        mapViewModel = 5;
        paymentViewModel = 6;
        recommendDestinationList = 7;
        recommendViewModel = 8;
        searchMapViewModel = 9;
        searchViewModel = 10;
        statusViewModel = 12;
        type = 13;
        viewModel = 14;
    }

}
