package androidx.databinding;

/**
 * The app's binder mapper, which the data-binding compiler makes for each app: DataBindingUtil
 * creates it and asks it for the binding of an inflated layout. It joins the mappers of the
 * modules whose data-binding layouts the app holds (each also brings the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.kakao.wheel.DataBinderMapperImpl());
        addMapper(new com.kakao.japantaxi.DataBinderMapperImpl());
    }
}
