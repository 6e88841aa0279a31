// Stand-in for the navigation SDK engine (not served by any registry): the members the SDK's UI files in the tree call; plain, no engine.
package sdk.navi.base.engine.config.model;

/** Vehicle classes of the toll tables (1: car ... 7: light car). */
public enum KNConfigurationCarType {
    KNConfigurationCarType_1,
    KNConfigurationCarType_2,
    KNConfigurationCarType_3,
    KNConfigurationCarType_4,
    KNConfigurationCarType_5,
    KNConfigurationCarType_6,
    KNConfigurationCarType_7
}
