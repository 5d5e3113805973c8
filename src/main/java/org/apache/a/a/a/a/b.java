package org.apache.a.a.a.a;

public interface b {
}
