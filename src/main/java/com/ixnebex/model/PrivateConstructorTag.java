package com.ixnebex.model;

// Marker type for the package-visible ManagerProxyListener constructor
class PrivateConstructorTag {
}
