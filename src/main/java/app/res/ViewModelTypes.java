/*
 * Numbers named view-model slots with int constants from 0 through 14, without gaps or repeats.
 */
package app.res;

public class ViewModelTypes {

    public static final int _all;
    public static final int bizViewModel = 1;
    public static final int callViewModel = 2;
    public static final int createCallViewModel = 3;
    public static final int createVM = 4;
    public static final int mapViewModel = 5;
    public static final int paymentViewModel = 6;
    public static final int recommendDestinationList = 7;
    public static final int recommendViewModel = 8;
    public static final int searchMapViewModel = 9;
    public static final int searchViewModel = 10;
    public static final int sharedViewModel;
    public static final int statusViewModel = 12;
    public static final int type = 13;
    public static final int viewModel;

    static {
        _all = 0;
        sharedViewModel = 11;
        viewModel = 14;
    }

}
