/*
 * Stand-in for the gms person (com.google.android.gms.plus.model.people.Person): the signed-in
 * person that Plus.PeopleApi hands out.
 */
package com.google.android.gms.plus.model.people;

public interface Person {

	String getDisplayName();
}
