package util;

import network.bigmama.protocol.ProtoModel;

public final class NodeLabelFormatter {
    private NodeLabelFormatter() {
    }

    /** "Name (CC)", the node's name alone when it has no country, or "" for no node. */
    public static String format(ProtoModel.AtlasNode node) {
        if (node == null) {
            return "";
        }
        ProtoModel.NodeProperties properties = node.getProperties();
        String country = properties.getCountryCode();
        return country.isEmpty() ? properties.getName() : properties.getName() + " (" + country + ")";
    }
}
