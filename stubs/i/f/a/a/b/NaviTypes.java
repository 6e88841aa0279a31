// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package i.f.a.a.b;

/** Kinds the guidance uses. */
public final class NaviTypes {
    private NaviTypes() {
    }

    /** Guidance to a destination, or safe-driving mode without a route. */
    public enum NaviMode {
        kNNaviMode_Drive,
        kNNaviMode_Safety
    }

    /** Route search options. */
    public enum RouteOption {
        KNNaviRPOption_Recommend_1,
        KNNaviRPOption_Recommend_2,
        KNNaviRPOption_Free,
        KNNaviRPOption_General,
        KNNaviRPOption_Expressway,
        KNNaviRPOption_Short,
        KNNaviRPOption_Easy,
        KNNaviRPOption_Bike,
        KNNaviRPOption_Fast
    }

    /** Changes of the guidance mode. */
    public enum ChangeType {
        KNChangeType_ToDrive,
        KNChangeType_ToSafety
    }

    /** Which in-house app hosts the SDK. */
    public enum InHouseSdkType {
        KNNaviInHouseSDKType_None,
        KNNaviInHouseSDKType_Wheel,
        KNNaviInHouseSDKType_Taxi_Drive
    }
}
