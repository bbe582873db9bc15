package net.minecraft.server;

import java.util.List;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.*;

/**
 * The start example, standing in for the game's part: it boots the stand-in loader (which reads or
 * writes config/config.json), drops a stack in a server world, does one event to it the way the
 * game would, and prints what the hooked methods returned and what is in the world afterwards.
 */
public class Example {
    private static final List<String> EVENTS = List.of("explode", "fire", "burn", "water", "lava", "tick", "arrow", "arrow-block", "use");

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || !EVENTS.contains(args[0]) || args[0].equals("use") && args.length < 4) {
            System.out.println("usage: EVENT ITEM [COUNT] [HELD [creative]]; EVENT one of " + String.join(" ", EVENTS));
            return;
        }
        StandInLoader.boot();
        Game.run(args);
    }

    /** Apart from main, so that no game class loads before the loader has booted. */
    static class Game {
        static void run(String[] args) {
            class_3218 world = new class_3218();
            class_1542 item = new class_1542(world, 0.5, 64, 0.5, new class_1799(item(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1));
            world.method_8649(item);
            class_2338 pos = item.method_24515();
            switch (args[0]) {
                case "explode" -> {
                    boolean immune = item.method_5659(new class_1927());
                    System.out.println("method_5659 (immune to explosion): " + immune);
                    if (!immune) System.out.println("method_64397 (explosion damage): " + item.method_64397(world, new class_1282(class_8103.field_42249), 4));
                }
                case "fire" -> {
                    System.out.println("method_5753 (fire immune): " + item.method_5753());
                    System.out.println("method_64397 (fire damage): " + item.method_64397(world, new class_1282(class_8103.field_42246), 1));
                }
                case "burn", "water", "lava", "tick" -> {
                    item.onFire = args[0].equals("burn");
                    if (args[0].equals("water")) world.fluids.put(pos, class_3486.field_15517);
                    if (args[0].equals("lava")) world.fluids.put(pos, class_3486.field_15518);
                    item.method_5773();
                }
                case "arrow" -> arrow(world).method_7454(new class_3966(item));
                case "arrow-block" -> {
                    world.method_8501(pos.method_10074(), new class_2680("stone"));
                    arrow(world).method_24920(new class_3965(pos.method_10074(), class_2338.Side.UP));
                }
                default -> {
                    class_1657 player = new class_1657(new class_1799(item(args[3])));
                    player.method_31549().field_7477 = args.length > 4 && args[4].equals("creative");
                    System.out.println("interact: " + item.method_5688(player, class_1268.field_5808));
                    class_1799 held = player.method_5998(class_1268.field_5808);
                    System.out.println("held: " + id(held.method_7909()) + " x" + held.method_7947() + ", wear " + held.damage);
                }
            }
            for (class_1297 entity : world.entities) {
                if (entity instanceof class_1542 drop) {
                    System.out.printf("item %s x%d at y %.1f%n", id(drop.method_6983().method_7909()), drop.method_6983().method_7947(), drop.method_23318());
                } else if (entity instanceof class_1541 tnt) {
                    System.out.println("primed tnt, fuse " + tnt.fuse);
                } else {
                    System.out.println(entity.getClass().getSimpleName());
                }
            }
            world.sounds.forEach(sound -> System.out.println("sound " + class_7923.field_41172.method_10221(sound)));
            world.particles.forEach(particle -> System.out.println("particles " + particle));
            world.blocks.forEach((at, state) -> System.out.println("block " + state.name() + " at " + at));
        }

        /** The item with that id; one the stand-in does not hold is registered as another mod's plain item. */
        static class_1792 item(String id) {
            class_2960 key = class_2960.method_12829(id);
            if (class_7923.field_41178.method_10250(key)) return class_7923.field_41178.method_63535(key);
            return class_7923.field_41178.register(id, new class_1792());
        }

        static class_2960 id(class_1792 item) {
            return class_7923.field_41178.method_10221(item);
        }

        static class_1665 arrow(class_1937 world) {
            class_1665 arrow = new class_1665(world);
            arrow.method_5808(0.5, 66, 0.5, 0, 90);
            arrow.onFire = true;
            world.method_8649(arrow);
            return arrow;
        }
    }
}
