/*
 * Holds a context plus one h_2.f_2 lookup per kind of annotated element, each yielding zd.a_2
 * lists, except propertyConstants, which yields one zd.a_2.b_2.c_2 per key.
 */
package annotations

import fe.f_2
import fe.h_2
import zd.b_2
import zd.c_2
import zd.i_2
import zd.l_2
import zd.n_2
import zd.q_2
import zd.s_2
import zd.u_2

/**
 * The class is open and has no methods. Properties, backing fields and delegates share the n_2 key
 * type but are kept in separate lookups.
 */
open class AnnotationIndex constructor(
	val context: f_2,
	integerConstants: h_2.f_2<l_2, Int>,
	val classAnnotations: h_2.f_2<c_2, List<zd.a_2>>,
	val constructorAnnotations: h_2.f_2<b_2, List<zd.a_2>>,
	val functionAnnotations: h_2.f_2<i_2, List<zd.a_2>>,
	val propertyAnnotations: h_2.f_2<n_2, List<zd.a_2>>,
	val backingFieldAnnotations: h_2.f_2<n_2, List<zd.a_2>>,
	val delegateAnnotations: h_2.f_2<n_2, List<zd.a_2>>,
	val valueParameterAnnotations: h_2.f_2<zd.f_2, List<zd.a_2>>,
	val propertyConstants: h_2.f_2<n_2, zd.a_2.b_2.c_2>,
	val typeAnnotations: h_2.f_2<u_2, List<zd.a_2>>,
	val typeParameterAnnotations: h_2.f_2<q_2, List<zd.a_2>>,
    val enumEntryAnnotations: h_2.f_2<s_2, List<zd.a_2>>
)
