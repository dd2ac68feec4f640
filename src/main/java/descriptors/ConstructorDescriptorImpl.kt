/*
 * Subclasses f_2, filling its arguments from the owner, the variable descriptor and the delegate
 * field, with fixed values for the rest.
 */
package descriptors

import gd.b_2
import gd.e_2
import gd.h0_2
import gd.n0_2
import hd.h_2
import descriptors.f_2

/**
 * The fifth argument is true exactly when pairedDescriptor is non-null.
 */
class ConstructorDescriptorImpl(
    ownerDescriptor: e_2,
    variableDescriptor: n0_2,
    pairedDescriptor: n0_2?,
    delegateField: h0_2
) : f_2(ownerDescriptor,
    h_2.a_2.b, variableDescriptor.m(),
    variableDescriptor.visibility, pairedDescriptor != null, delegateField.d(),
    variableDescriptor.w(), null,
    b_2.a_2.DECLARATION, false, null) {
}
