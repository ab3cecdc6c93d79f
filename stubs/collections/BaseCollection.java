// Stand-in for kotlin.collections.AbstractCollection, made concrete.
package collections;

import java.util.ArrayList;

public class BaseCollection extends ArrayList<Object> {
}
