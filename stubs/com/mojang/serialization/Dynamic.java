// Stand-in for Mojang's com.mojang.serialization.Dynamic.
package com.mojang.serialization;

public class Dynamic {
}
