/*
 * Gives DataBindingUtil one mapper that finds the app's bindings through the app's own mapper,
 * added when it is constructed.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name, as the data-binding compiler writes it: it hands on to the app's
 * com.telvobex.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telvobex.DataBinderMapperImpl());
  }
}
