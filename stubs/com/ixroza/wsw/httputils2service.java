// Stand-in for the B4A HttpUtils2 library, written for this project: the service module the modules name in a field.
// httpjob runs its requests on its own, so this module holds nothing.
package com.ixroza.wsw;

public class httputils2service {
}
