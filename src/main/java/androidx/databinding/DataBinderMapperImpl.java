package androidx.databinding;

/**
 * The class DataBindingUtil loads to find the app's bindings. The data-binding compiler writes it into
 * every build that uses data binding; the project's first commit lacks it, so it stands here as that
 * generated class does, merging the app's mapper (which adds the base adapters' mapper itself).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dradavo.instashop.DataBinderMapperImpl());
  }
}
