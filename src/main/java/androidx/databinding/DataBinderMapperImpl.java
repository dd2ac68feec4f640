package androidx.databinding;

/** Generated per app: DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new co.renmetix.prestanomina.DataBinderMapperImpl());
    }
}
