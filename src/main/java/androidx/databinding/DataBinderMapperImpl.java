package androidx.databinding;

// The app's merged data binding mapper, as the data binding compiler would generate it.
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brirario.android.businessservices.DataBinderMapperImpl());
    }
}
