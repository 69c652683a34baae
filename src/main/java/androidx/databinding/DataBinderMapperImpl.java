/*
 * Registers the app's own mapper as a merged child so binding lookups can reach the app's layouts.
 */
package androidx.databinding;

/**
 * Normally generated: DataBindingUtil instantiates this class by name in its static initializer.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calvoria.ess.DataBinderMapperImpl());
    }
}
