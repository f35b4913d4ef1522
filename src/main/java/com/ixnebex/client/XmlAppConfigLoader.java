/*
 * Reads an application configuration element and pushes each named section into process-wide
 * registries: system properties, a configuration store, and factory mappings for layer selection,
 * new objects, rename, project nodes, delete, drawing attributes, glyphs and map objects. load
 * visits the sections in a fixed order, and a missing section is skipped because every helper
 * checks for null. The mapping sections take each child element's tag name as the key and its text
 * as the value, and most of them print a failing entry and carry on with the rest. The menu
 * configuration element is only kept, for later retrieval through getMenuConfigurationElement.
 */
package com.ixnebex.client;

import com.ixnebex.factories.DeleteManagerFactory;
import com.ixnebex.factories.NewObjectFactory;
import com.ixnebex.factories.NewObjectFactoryList;
import com.ixnebex.factories.ProjectNodeFactory;
import com.ixnebex.factories.RenameManagerFactory;

import hec.map.LayerSelectionFactory;
import hec.map.MapGlyphFactory;
import hec.map.MapObjectFactory;
import hec.map.ModelDrawingAttributeSetFactory;

import java.util.List;

import org.jdom.Element;

import rma.util.RMAIO;

/**
 * XML-backed {@link AppConfigLoader} implementation for configuration sections such as system
 * properties, factories, glyph mappings, and menu configuration.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XmlAppConfigLoader implements AppConfigLoader {
    // Stays null until a load finds a MenuConfiguration child; a later load without one keeps the
    // earlier element.
    private Element menuConfigElement;

    // configElem itself must be non-null; an absent child comes back as null, which each helper
    // treats as an empty section.
    @Override
    public void load(Element configElem) {
        loadConfigMgrSettings(configElem.getChild("ConfigurationManagerSettings"));
        loadSystemProperties(configElem.getChild("SystemProperties"));
        loadLayerSelectionMappings(configElem.getChild("LayerSelectionMappings"));
        loadNewObjectFactories(configElem.getChild("NewObjectFactories"));
        loadRenameManagerMappings(configElem.getChild("RenameManagerMappings"));
        loadProjectNodeMappings(configElem.getChild("ProjectNodeMappings"));
        loadDeleteManagerMappings(configElem.getChild("DeleteManagerMappings"));
        loadDrawingAttributesMappings(configElem.getChild("DrawingAttributeMapping"));
        loadMapGlyphMappings(configElem.getChild("MapGlyphMappings"));
        loadMapObjectMappings(configElem.getChild("MapObjectMappings"));
        Element menuConfig = configElem.getChild("MenuConfiguration");
        if (menuConfig != null) {
            menuConfigElement = menuConfig;
        }
    }

    // Each child becomes a system property named by its tag with its value attribute, e.g.
    // <app.mode value="fast"/> sets app.mode to fast.
    private void loadSystemProperties(Element propsElem) {
        if (propsElem != null) {
            java.util.List params = propsElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element prop = (Element) params.get(i);
                String propName = prop.getName();
                String propVal = prop.getAttributeValue("value");
                System.getProperties().put(propName, propVal);
            }
        }
    }

    // Registers each child's tag name against its text in the map object factory; an exception is
    // printed and the remaining children still load.
    private void loadMapObjectMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    MapObjectFactory.addMapping(keyName, val);
                } catch (Exception e) {
                    System.out.println("loadMapObjectMappings:MapGlyph Mapping exception " + e);
                }
            }
        }
    }

    // Same tag-to-text pattern, into the glyph factory; it is protected, so a subclass may
    // override it.
    protected void loadMapGlyphMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    MapGlyphFactory.addMapping(keyName, val);
                } catch (Exception e) {
                    System.out.println("loadMapGlyphMappings:MapGlyph Mapping exception " + e);
                }
            }
        }
    }

    // Each tag name keys its text in the drawing attribute set factory; an exception from one
    // entry is printed and that entry skipped.
    protected void loadDrawingAttributesMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    ModelDrawingAttributeSetFactory.addMapping(keyName, val);
                } catch (Exception e) {
                    System.out.println("loadDrawingAttributesMappings:ModelDrawingAttributeSet Mapping exception " + e);
                }
            }
        }

    }

    // Here the tag must be a fully qualified class name that Class.forName can load, e.g. tag
    // com.example.Dam with text X maps that class to "X"; an unknown class throws and only that
    // entry is lost.
    protected void loadDeleteManagerMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    DeleteManagerFactory.addMapping(Class.forName(keyName), val);
                } catch (Exception e) {
                    System.out.println("load:DeleteMgr Mapping exception " + e);
                }
            }
        }
    }

    // Both the tag and the text are class names loaded with Class.forName; the message prints
    // both, since a bad class on either side fails the entry.
    protected void loadProjectNodeMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    ProjectNodeFactory.addObjectToNodeMapping(Class.forName(keyName), Class.forName(val));
                } catch (Exception e) {
                    System.out.println("load:ProjectNode Mapping exception for " + keyName + " node=" + val + " Exception:" + e);
                }
            }
        }
    }

    // As with delete mappings, the tag is loaded as a class while the text is passed on as a
    // string.
    protected void loadRenameManagerMappings(Element mapElem) {
        if (mapElem != null) {
            java.util.List params = mapElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element mapping = (Element) params.get(i);
                String keyName = mapping.getName();
                String val = mapping.getText();

                try {
                    RenameManagerFactory.addMapping(Class.forName(keyName), val);
                } catch (Exception e) {
                    System.out.println("load:RenameManager Mapping exception " + e);
                }
            }

        }
    }

    // Each child's tag is a class name created through its no-argument constructor; only an
    // instance that is a NewObjectFactory is registered, any other object is dropped without a
    // message.
    protected void loadNewObjectFactories(Element factoryElem) {
        if (factoryElem != null) {
            java.util.List params = factoryElem.getChildren();
            for (int i = 0; i < params.size(); i++) {
                Element factory = (Element) params.get(i);
                String keyName = factory.getName();

                Object newInstance;
                try {
                    newInstance = Class.forName(keyName).newInstance();
                } catch (Exception e) {
                    System.out.println("load:NewObjectFactory Mapping exception " + e);
                    // Without this continue newInstance would be unassigned below, so a failed
                    // entry skips the type check and registration.
                    continue;
                }

                if (newInstance instanceof NewObjectFactory)
                    NewObjectFactoryList.addNewObjectFactory((NewObjectFactory) newInstance);
            }
        }
    }

    // Tag name to text as elsewhere, but with no try/catch: an exception from the layer selection
    // factory leaves load, and every later section goes unread.
    protected void loadLayerSelectionMappings(Element spatialRefElem) {
        if (spatialRefElem != null) {
            java.util.List refs = spatialRefElem.getChildren();
            for (int i = 0; i < refs.size(); i++) {
                Element dataReferenceEntry = (Element) refs.get(i);
                LayerSelectionFactory.addMapping(dataReferenceEntry.getName(), dataReferenceEntry.getText());
            }
        }

    }

    // Each child supplies key (tag name), value (value attribute) and type (type attribute); e.g.
    // <MaxItems value="5" type="int"/> stores int 5, type matches case-insensitively, and a
    // missing or other type stores the raw string.
    protected void loadConfigMgrSettings(Element configMgrElem) {
        if (configMgrElem != null) {
            java.util.List entries = configMgrElem.getChildren();
            for (int i = 0; i < entries.size(); i++) {
                Element configMgrEntry = (Element) entries.get(i);
                String configKey = configMgrEntry.getName();
                String configValueString = configMgrEntry.getAttributeValue("value");
                String configType = configMgrEntry.getAttributeValue("type");
                if ("int".equalsIgnoreCase(configType)) {
                    ConfigurationStore.putInt(configKey, RMAIO.parseInt(configValueString));
                } else if ("boolean".equalsIgnoreCase(configType)) {
                    // Boolean.parseBoolean gives true only for "true" in any case; any other text,
                    // null included, stores false.
                    ConfigurationStore.putBoolean(configKey, Boolean.parseBoolean(configValueString));
                } else
                    ConfigurationStore.putString(configKey, configValueString);
            }
        }
    }

    // Returns null when no load has yet seen a MenuConfiguration section.
    @Override
    public Element getMenuConfigurationElement() {
        return menuConfigElement;
    }
}
