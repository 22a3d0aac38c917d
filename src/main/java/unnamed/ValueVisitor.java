/*
 * Defines a visitor that builds a result from a value tree. There is one visit overload per value
 * type, boolean hooks for conversion and flags, and a build call for the final result. The
 * overload chosen depends on the argument's static type at the call site.
 */
package unnamed;

public interface ValueVisitor {
    Object build();

    Object convert(boolean z);

    Object visit(ads_mobile_sdk.a53 value);

    Object visit(ads_mobile_sdk.cc value);

    Object visit(ads_mobile_sdk.fg1 value);

    Object visit(ads_mobile_sdk.h63 value);

    Object visit(ads_mobile_sdk.ma3 value);

    Object visit(ads_mobile_sdk.uq1 value);

    Object visit(PlainValue value);

    Object visitFlag(boolean z);
}
