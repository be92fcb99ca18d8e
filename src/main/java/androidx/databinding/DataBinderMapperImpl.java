package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the app's mapper, whose collectDependencies() adds
 * the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Only the app's own mapper is added here, and the library mappers come in through it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.lorlaza.realtime.DataBinderMapperImpl());
  }
}
