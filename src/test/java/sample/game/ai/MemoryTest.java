/*
 * Checks the Memory tree. A node's depth is one more than its parent's, and a child's id counts
 * from 1 in the order it was added under its parent. Removing a child shifts its later siblings
 * down in the list but leaves their ids as they were.
 */
package sample.game.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MemoryTest {

    @Test
    public void nodesAreOneDeeperThanTheirParentAndKeepTheirIdsWhenASiblingGoes() {
        Memory root = new Memory(null, null, null, null, 0, 0, 0, 0);
        Memory a = new Memory(root, null, null, null, 1, 0, 0, 1);
        Memory b = new Memory(root, null, null, null, 1, 1, 0, 0);
        Memory c = new Memory(root, null, null, null, 1, 0, 1, 0);
        root.addNextMemorys(a);
        root.addNextMemorys(b);
        root.addNextMemorys(c);
        Memory grandchild = new Memory(b, null, null, null, 1, 0, 0, 0);
        b.addNextMemorys(grandchild);

        // Depth 0 for the root and 2 for the child of a child.
        assertEquals(0, root.getDeepNumber());
        assertEquals(1, a.getDeepNumber());
        assertEquals(2, grandchild.getDeepNumber());
        assertSame(b, grandchild.getParentMemory());
        assertEquals(1, a.getId());
        assertEquals(3, c.getId());
        // Ids count per parent, so the first child of b also has id 1.
        assertEquals(1, grandchild.getId());

        // Removing index 0 (a) moves b to the front of the list, while b and c keep ids 2 and 3.
        root.removeNextMemorys(0);
        assertSame(b, root.getNextMemorys().get(0));
        assertEquals(2, b.getId());
        assertEquals(3, c.getId());
    }
}
